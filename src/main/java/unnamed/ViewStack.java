/*
 * Wraps a stack of views, created empty at construction.
 */
package unnamed;

import android.view.View;

import java.util.Stack;

public final class ViewStack 
{
	public Stack<View> views;

	public ViewStack()
	{
		super();
		views = new Stack<View>();
	}
}
