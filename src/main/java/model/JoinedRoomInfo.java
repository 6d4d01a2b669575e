package model;

/**
 * Extra information of onJoinedRoom. Engines that have nothing to report pass null.
 */
public class JoinedRoomInfo {
}
