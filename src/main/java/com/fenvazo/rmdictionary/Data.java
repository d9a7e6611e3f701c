/*
 * Holder for three public string fields, all assigned together by the constructor.
 */
package com.fenvazo.rmdictionary;

class Data {
    public String ru;
    public String verb;
    public String mm;

    public Data(String ru, String verb, String mm) {
        this.ru = ru;
        this.verb = verb;
        this.mm = mm;
    }
}
