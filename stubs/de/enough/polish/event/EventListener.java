// Stand-in for J2ME Polish's event listener (not served by any registry): the one method the callers use.
package de.enough.polish.event;

public interface EventListener {
	void handleEvent(String name, Object source, Object data);
}
