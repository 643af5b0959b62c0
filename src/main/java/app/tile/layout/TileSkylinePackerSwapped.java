/*
 * Packs cards into frames with the same skyline method, but with the axes swapped. Here slots are
 * columns: each card spans frame.width slots, its left is the chosen slot, and its top is that
 * slot's current height. The covered columns are then raised to the frame's bottom, so frames
 * stack downward.
 */
package app.tile.layout;

import app.card.Card;
import app.functional.Converter;
import app.layout.frame.Frame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TileSkylinePackerSwapped implements Converter {
  public final int[] slotHeights;

  public TileSkylinePackerSwapped(int columnCount) {
    this.slotHeights = new int[columnCount];
  }

  @Override
  public Object convert(Object input) {
    List<Card> items = (List<Card>)input;
    List<Frame> frames = new ArrayList<>();
    // The skyline is instance state that is reset on each call, so calls on one instance must not
    // overlap.
    Arrays.fill(slotHeights, 0);

    for (Card item : items) {
      Frame frame = new Frame(item.index, item.order);

      int columnsToPack;
      columnsToPack = frame.width;

      int maxHeight = Integer.MIN_VALUE;
      for (int height : slotHeights) {
        if (height > maxHeight) {
          maxHeight = height;
        }
      }
      // Starting at the tallest height means a slot already at that height is never chosen; if no
      // slot qualifies, column 0 is used. Example: heights [0,3,0] with width 1. Column 0 wins
      // with 0, and column 2 is not lower than 0, so the frame gets left 0 and top 0.
      int bestHeight = maxHeight;
      int bestSlot = 0;
      // Pick the lowest slot whose following slots are all no higher than it
      for (int i = 0; i < slotHeights.length; i++) {
        int maxBASE = slotHeights[i];

        if (maxBASE >= bestHeight) {
          continue;
        }

        if (i+columnsToPack > slotHeights.length){
          continue;
        }

        boolean fits = true;
        for (int slot = 0; slot < columnsToPack; slot++) {
            if (slotHeights[i + slot] > maxBASE) {
                fits = false;
                break;
            }
        }
        if (fits) {
          bestSlot = i;
          bestHeight = maxBASE;
        }
      }

      frame.left = bestSlot;
      frame.top = slotHeights[bestSlot];

      for (int i = 0; i < slotHeights.length; i++) {
        if (i >= frame.left && i < frame.right()) {
          // Columns from left up to, but not including, right() are raised to the frame's bottom.
          // They never drop.
          slotHeights[i] = Math.max(slotHeights[i], frame.bottom());
        }
      }

      frames.add(frame);
    }

    return frames;
  }
}
