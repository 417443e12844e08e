package unnamed;

/**
 * FrameTable interface.  For any classes implementing FrameTable, 
 * a pair of two-dimensional arrays should be provided.  
 * The first array describes the frames to be 
 * used for each animation sequence, the second array 
 * specifies the Collision Rectangles to be used for each frame in the 
 * animation sequence.
 */
public interface FrameTable {
	// animation frame defines
	public int[][] getFrameSequences();
	/**
	 * Row i of the collision boxes matches row i of the frame sequences.
	 */
	public int[][] getCollisionBoxes();
}
