// Stand-in for J2ME Polish's Point (not served by any registry): a screen point, equal by x and y.
package de.enough.polish.ui;

public class Point {
	public int x;
	public int y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public boolean equals(Object o) {
		if (!(o instanceof Point))
			return false;
		Point p = (Point) o;
		return p.x == x && p.y == y;
	}

	public int hashCode() {
		return 31 * x + y;
	}
}
