package model;

/**
 * Volume of one user, as in onUserVoiceVolume. Engines that have nothing to report pass null.
 */
public class AudioVolumeInfo {
}
