/*
 * Looks up an integer alignment value for an alignment-line key.
 */
package layout;

public interface AlignmentProvider {
    int getAlignment(BinaryIntOperation alignmentLine);
}
