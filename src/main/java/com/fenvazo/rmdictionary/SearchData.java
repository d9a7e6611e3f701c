/*
 * Holds one search hit: the title to show and its definition text.
 */
package com.fenvazo.rmdictionary;

class SearchData {
    public String title;
    public String def;

    public SearchData(String title, String def) {
        this.title = title;
        this.def = def;
    }
}
