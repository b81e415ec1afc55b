// Stand-in for the platform's SdkInternal annotation, which no registry serves: a plain marker.
package kd.sdk.annotation;

public @interface SdkInternal {
}
