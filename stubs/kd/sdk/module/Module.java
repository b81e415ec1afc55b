// Stand-in for the platform's Module interface, which no registry serves: an empty marker.
package kd.sdk.module;

public interface Module {
}
