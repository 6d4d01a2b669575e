/*
 * Stand-in for the BoomRTC ("Vloud") client's event data type that model.StreamDescriptor names; the project
 * only passes it along in observer callbacks.
 */
package model;

public class StreamDescriptor {
}
