package config;

/**
 * 应用配置，作为参数交给 startup.Initializer
 */
public class AppConfig {
}
