/*
 * Declares a method-free listener type that TvGridView.setOnPageListener accepts.
 */
package com.player.framework.view.tvgridview;

public interface TvGridViewPageListener {

}
