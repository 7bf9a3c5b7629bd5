// Stand-in for a library's marker type: an empty interface that only tags the objects that carry it.
package model;

/** Tags an object; it has no members. */
public interface Marker {
}
