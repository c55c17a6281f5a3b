/*
 * Stand-in for kr.dratelix.java.van.VanRes (KCP VAN SDK class missing from the bundled sources);
 * the app only names its class as the owner of an error record.
 */
package kr.dratelix.java.van;

public class VanRes {
}
