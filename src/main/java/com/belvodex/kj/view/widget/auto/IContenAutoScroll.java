/*
 * Callback that receives the position of a clicked content item.
 */
package com.belvodex.kj.view.widget.auto;

public interface IContenAutoScroll {
	abstract public void contentOnClick(int position);
}
