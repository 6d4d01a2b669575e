/*
 * Stand-in for the BoomRTC ("Vloud") screen-share client's video settings that config.VideoConfig
 * names; the project only passes it to the native client.
 */
package config;

public class VideoConfig {
}
