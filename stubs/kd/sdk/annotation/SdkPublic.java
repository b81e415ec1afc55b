// Stand-in for the platform's SdkPublic annotation, which no registry serves: a plain marker.
package kd.sdk.annotation;

public @interface SdkPublic {
}
