package config;

/**
 * Audio push settings. sampleRate is in kHz: up to 16 means speech, up to 48 the default quality,
 * above that music.
 */
public class AudioConfig {
    public int sampleRate = 48;
}
