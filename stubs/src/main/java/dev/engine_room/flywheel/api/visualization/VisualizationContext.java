// Stand-in for Flywheel 1.0: what a visual is made in.
package dev.engine_room.flywheel.api.visualization;

public interface VisualizationContext {
}
