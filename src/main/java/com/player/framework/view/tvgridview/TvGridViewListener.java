/*
 * Declares a method-free listener type that TvGridView.setOnKeyListener accepts.
 */
package com.player.framework.view.tvgridview;

public interface TvGridViewListener {

}
