/*
 * Header whose name is fixed as User-Agent and whose value is given.
 */
package net.header;

public class UserAgent extends HttpHeader {

    public UserAgent(String value) {
        super("User-Agent", value);
    }

}
