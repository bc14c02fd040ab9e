// Stand-in for the JMessage SDK's repackaged Gson exception cn.jmessage.support.google.gson.JsonParseException.
package cn.jmessage.support.google.gson;

public class JsonParseException extends RuntimeException {
    public JsonParseException(String msg) {
        super(msg);
    }
}
