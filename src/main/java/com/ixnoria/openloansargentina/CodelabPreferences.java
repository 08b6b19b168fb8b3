/*
 * Two public string constants, read by name, with no behavior.
 */
package com.ixnoria.openloansargentina;

public class CodelabPreferences
{

    public static final String FRIENDLY_MSG_LENGTH = "friendly_msg_length";
    public static final String Topic = "friendly_engage";
}
