/*
 * Marker type that bounds the service API a client exposes.
 */
package servicecontract;

public interface ServiceApiBase {
}
