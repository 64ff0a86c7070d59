/*
 * Empty marker event posted when today's upload is skipped.
 */
package app.config.schedule;

public class Upload19Event {
}
