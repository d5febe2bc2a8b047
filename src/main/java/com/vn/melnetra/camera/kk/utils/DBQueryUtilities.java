package com.vn.melnetra.camera.kk.utils;

/**
 * Utilities class to create database queries
 */
public class DBQueryUtilities {

    /**
     * Adds AND-LIKE and OR-LIKE statements to the selection string
     * @param currentSelection the current selection string
     * @param operationColumnName the column to compare
     * @param columnValues the values which should be compared
     * @return the new selection string
     */
    public static String addANDLikeORStatement(String currentSelection, String operationColumnName, String[]... columnValues ){
        // check if current selection is null
        if(currentSelection == null){
            // A null selection is treated as empty.
            currentSelection = new String();
        }
        // check if we have values to compare
        if(columnValues == null || columnValues.length <= 0){
            // With no value arrays the input comes back unchanged, with no parentheses added.
            return currentSelection;
        }
        final String givenSelection = currentSelection;
        // check if other statements are already there
        if(currentSelection.length() > 0){
            // add an AND statement
            currentSelection = currentSelection + "AND ";
        }
        // add the new query
        currentSelection = currentSelection + "( ";
        // Values within an array and the arrays themselves are all OR-joined inside one
        // parenthesized group, which is AND-ed onto any existing selection. For example, "",
        // column c and {"a","b"} give "( c LIKE '%a%' OR c LIKE '%b%' ) ".
        for(int j = 0; j < columnValues.length; j++){
            // check if current columnValue array is null
            if(columnValues[j] == null || columnValues[j].length == 0){
                // A null or empty array adds no LIKE term.
                continue;
            }
            // append OR to separate the query parts, once the group holds a term
            if(!currentSelection.endsWith("( ")){
                currentSelection = currentSelection + "OR ";
            }
            // append all values using LIKE
            for(int i = 0; i < columnValues[j].length; i++){
                // Values are inserted between quotes as given; updateTitleOfImage escapes
                // them with convertForSQLUse before calling. Each fragment ends with a space so
                // later pieces concatenate directly.
                currentSelection = currentSelection + operationColumnName + " " + "LIKE " + "'%" + columnValues[j][i] + "%' ";
                // add OR between the values, but not after the last one
                if(i+1 != columnValues[j].length){
                    currentSelection = currentSelection + "OR ";
                }
            }
        }
        // Arrays that are all null or empty add nothing, as no arrays do.
        if(currentSelection.endsWith("( ")){
            return givenSelection;
        }
        // close
        currentSelection = currentSelection + ") ";
        // return string
        return currentSelection;
    }

    /**
     * Adds AND-NOT and NOT statements to the selection string
     * @param currentSelection the current selection string
     * @param operationColumnName the column to compare
     * @param columnValues the values which should be compared
     * @return the new selection string
     */
    public static String addANDNotLikeANDStatement(String currentSelection, String operationColumnName, String[] columnValues){
        // check if current selection is null
        if(currentSelection == null){
            // A null selection is treated as empty.
            currentSelection = new String();
        }
        // check if we have values to compare
        if(columnValues == null || columnValues.length <= 0){
            // With no values the input comes back unchanged.
            return currentSelection;
        }
        // check if other statements are already there
        if(currentSelection.length() > 0){
            // add an AND statement
            currentSelection = currentSelection + "AND ";
        }
        // add the new query
        currentSelection = currentSelection + "( ";
        // Terms are AND-joined, so a row must contain none of the values. For example, {"x","y"}
        // gives "( c NOT LIKE '%x%' AND c NOT LIKE '%y%' ) ".
        for(int j = 0; j < columnValues.length; j++){
            // append all values using NOT LIKE
            currentSelection = currentSelection + operationColumnName + " " + "NOT LIKE " + "'%" + columnValues[j] + "%' ";
            // add AND - check for <j+1> - this way we don't need to deactivate the if-statement for the previous iteration
            if(j+1 != columnValues.length){
                // add AND statement
                currentSelection = currentSelection + "AND ";
            }
        }
        // close
        currentSelection = currentSelection + ") ";
        // return string
        return currentSelection;
    }
}
