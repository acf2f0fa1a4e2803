/*
 * Another marker specialization of BiWriter that declares no extra methods.
 */
package app.descriptor;

public interface PropertyWriter extends BiWriter {}
