/*
 * Callback whose single method receives the ItemObjects chosen from a list.
 */
package com.galnoria.freeringtone.activity;

interface OnMoreMovieClickListener {
    void OnMoreClickWithMovie(ItemObjects movieInfo);
}
