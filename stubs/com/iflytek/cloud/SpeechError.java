// Stand-in for the iFlytek MSC SDK's speech error.
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
