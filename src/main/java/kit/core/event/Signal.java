/*
 * Calls each registered listener with every dispatched value; EventListener objects stay
 * registered, while Function1 callbacks from addOnce run once.
 */
package kit.core.event;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import rs.lib.mp.event.EventListener;

/**
 * Listeners added with addOnce are removed before their first call.
 */
public class Signal<T> {
	/**
	 * Typed as Object because it holds both kinds; dispatch tells them apart by type.
	 */
	private final List<Object> listeners = new ArrayList<Object>();

	public void add(EventListener<T> listener) {
		listeners.add(listener);
	}

	public void remove(EventListener<T> listener) {
		listeners.remove(listener);
	}

	public void addOnce(Function1 listener) {
		listeners.add(listener);
	}

	public void dispatch(T value) {
		// Iterates over a copy, so listeners added during a dispatch wait for the next one, and
		// removed ones still run in this pass.
		for (Object listener : new ArrayList<Object>(listeners)) {
			if (listener instanceof EventListener) {
				((EventListener<T>) listener).onEvent(value);
			} else {
				// Removing before invoke means a callback that throws or dispatches again is
				// already gone.
				listeners.remove(listener);
				((Function1) listener).invoke(value);
			}
		}
	}
}
