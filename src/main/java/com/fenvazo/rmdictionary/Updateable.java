/*
 * Lets a caller ask a component to refresh itself through update().
 */
package com.fenvazo.rmdictionary;

interface Updateable {
    void update();
}
