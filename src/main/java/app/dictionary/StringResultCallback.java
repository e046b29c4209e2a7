/*
 * Receives the single string value loaded by DictionaryHelper's URL loaders.
 */
package app.dictionary;

public interface StringResultCallback {
    void onResult(String resultValue);
}
