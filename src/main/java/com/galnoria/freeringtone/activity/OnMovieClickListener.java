/*
 * Callback that SolventRecyclerViewAdapter calls with the ItemObjects whose photo was tapped.
 */
package com.galnoria.freeringtone.activity;

interface OnMovieClickListener {

    void OnClickWithMovie(ItemObjects movieInfo);

}
