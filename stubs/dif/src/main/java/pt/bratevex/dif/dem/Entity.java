/* Stand-in for the framework's Entity, which cannot be had: the kinds of DEM entity. */
package pt.bratevex.dif.dem;

public enum Entity {
	APPLICATION, SERVICE, STAGE
}
