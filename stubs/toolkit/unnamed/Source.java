// Stand-in for the UI toolkit core the app is built on: a region painter marker.
package unnamed;

/**
 * Something that paints into a given region (ImageBox, Animation); nothing calls it through this type.
 */
public interface Source {
}
