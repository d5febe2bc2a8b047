package com.vn.melnetra.camera.kk.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

/**
 * Utility class related to String operations.
 */
public class StringUtilities {

    /**
     * Converts milliseconds to display time.
     * @return A string with the format "XX:XX:XX" which represents the elapsed time with the format mm:ss:hu
     */
    public static String convertMillisecondsToString(long timeToConvert) {
        // The last field is hundredths of a second. For example, 125,340 ms gives "02:05:34".
        long milliseconds = (timeToConvert % 1000) / 10;
        long seconds = timeToConvert / 1000;
        // Minutes are not wrapped into hours; 3,600,000 ms gives "60:00:00".
        long minutes = seconds / 60;
        seconds = seconds % 60;

        if (milliseconds >= 100)
            milliseconds = 0;

        // Each field is padded to at least two digits; minutes may grow wider.
        String minutesStr = (minutes < 10) ? "0" + Long.toString(minutes) : Long.toString(minutes);
        String secondsStr = (seconds < 10) ? "0" + Long.toString(seconds) : Long.toString(seconds);
        String milliStr = (milliseconds < 10) ? "0" + Long.toString(milliseconds) : Long.toString(milliseconds);

        return minutesStr + ":" + secondsStr + ":" + milliStr;
    }


    /**
     * Handles texts which should be executed against a SQL database.
     * @param input - the input which should be treated (filtered)
     * @return the String without parameters which could damage SQL queries
     */
    public static String[] convertForSQLUse(String[] input){
        // The array is modified in place and the same array is returned. A null element throws in
        // the single-string overload.
        if(input == null){
            return null;
        }
        for(int i = 0; i < input.length; i++){
            input[i] = convertForSQLUse(input[i]);
        }
        return input;
    }

    /**
     * Handles texts which should be executed against a SQL database.
     * @param input - the input which should be treated (filtered)
     * @return the String without parameters which could damage SQL queries
     */
    public static String convertForSQLUse(String input){
        // Doubles single quotes, the SQL string-literal escape; for example, O'Neil becomes
        // O''Neil. LIKE wildcards % and _ pass unchanged.
        return input.replaceAll("'", "''");
    }

    /**
     * Checks if an string array contains a string.
     * @param input - the string array to check
     * @param stringToFind - the string to find
     * @return <b>true</b> if the string array contains the searched key, otherwise <b>false</b>.
     */
    public static boolean doesStringArrayContains(String[] input, String stringToFind){
        // The comparison ignores case. A null element in the array throws NullPointerException.
        if(input == null || stringToFind == null){
            return false;
        }
        for(String string : input){
            if(string.equalsIgnoreCase(stringToFind)){
                return true;
            }
        }
        return false;
    }

    /**
     * To convert stream object to string
     *
     * @param is #InputStream
     * @return String
     * @throws IOException
     */
    public static String convertStreamToString(InputStream is) throws IOException {

        // A null stream gives an empty string.
        if (is == null)
            return "";
        StringWriter writer = new StringWriter();

        char[] buffer = new char[1024];
        try {
            // Decoded as UTF-8 in 1024-char chunks. The stream is closed in finally, even when
            // reading fails.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is,
                    "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } finally {
            is.close();
        }
        String text = writer.toString();

        return text;
    }

    /**
     * Shorts a string with a desired length. Appends "..." if string is too long. Please note that the resulting string has <b>n</b> chars because
     * the last 3 chars are reserved for the "...".
     * @param stringToChange The string to shorten
     * @param desiredLength The desired length of the string
     * @return A shortened string
     */
    public static String stringShortening(String stringToChange,int desiredLength) {
        // For example, "abcdefghij" with 8 gives "abcde...", which is 8 chars. With desiredLength
        // below 3 and a longer string, substring throws.
        if(stringToChange.length() <= desiredLength){
            return stringToChange;
        }
        return stringToChange.substring(0, desiredLength -3) + "..." ;
    }

    /**
     * Find a string inside another string
     *
     * @param string
     * @param findString
     * @return 0 if the string was found, otherwise 1
     */
    public static int searchInString(String string, String findString) {

        // 0 means found and 1 means not found, the reverse of a boolean-style result.
        if (string.contains(findString)) {

            return 0;
        } else {
            return 1;
        }
    }
}
