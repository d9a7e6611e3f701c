/*
 * Callback interface whose single method receives a boolean flag.
 */
package com.fenvazo.rmdictionary;

interface FontChangeListener {
    void onFontChangeListener(boolean isUni);
}
