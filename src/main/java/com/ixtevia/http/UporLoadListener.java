/*
 * Callback through which a transfer reports its progress as an integer.
 */
package com.ixtevia.http;

public interface UporLoadListener {
    void Progress(int Progresss);
}
