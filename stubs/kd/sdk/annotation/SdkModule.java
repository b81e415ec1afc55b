// Stand-in for the platform's SdkModule annotation, which no registry serves: the members
// FormulaModule sets, nothing more.
package kd.sdk.annotation;

public @interface SdkModule {
    String cloud();

    String app();

    String name();

    String desc();

    String[] includePackages();
}
