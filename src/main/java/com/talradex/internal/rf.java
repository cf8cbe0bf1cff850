/*
 * Runs a block function of the add, rotate and XOR kind over sixteen int words. getBody(key)
 * builds the starting state from eight fixed constants and eight values read from key at byte
 * offsets 0 to 28. getUrl(input, output) mixes a copy of that state through repeated quarter
 * rounds, folds the input back in and writes the sixteen words out. The static counters getMethod
 * and getUrl are shared by all instances and updated on each call; their parity picks between
 * branches.
 */
package com.talradex.internal;

public final class rf extends rm {
   private static int getMethod = 1;
   private static int getUrl;

   /**
    * With an even step this is a 32-bit left rotation: value shifted left by distance, ORed with
    * the top bits brought down by value >>> (32 - distance). Example: value 0x80000001 and
    * distance 1 give 0x00000002 | 0x00000001, that is 0x00000003.
    */
   @Override protected final int AGRequest(int value, int distance) {
      int step = getMethod + 39;
      int next = step % 128;
      getUrl = next;
      int shifted;
      int rightShift;
      if (step % 2 == 0) {
         shifted = value << distance;
         rightShift = 32 - distance;
      } else {
         shifted = value + distance;
         rightShift = distance * 46;
      }

      int result = value >>> rightShift | shifted;
      next += 31;
      getMethod = next % 128;
      int parity = next % 2;
      return result;
   }

   // Quarter round: add, xor and rotate over four state words.
   @Override protected final void AGRequest(int[] state, int a, int b, int c, int d) {
      int step = getMethod + 113;
      getUrl = step % 128;
      int parity = step % 2;
      // The rotation distances are 17, 10, 8 and 5, each applied after an add and an XOR, so every
      // one of the four words feeds into the others.
      state[d] = this.AGRequest((state[a] += state[b]) ^ state[d], 17);
      state[c] += state[d];
      state[b] = this.AGRequest(state[b] ^ state[c], 10);
      state[a] += state[b];
      state[d] = this.AGRequest(state[d] ^ state[a], 8);
      state[c] += state[d];
      state[b] = this.AGRequest(state[b] ^ state[c], 5);
      int next = getUrl + 119;
      getMethod = next % 128;
      if (next % 2 == 0) {
         int trap = 46 / 0;
      }

   }

   // Runs the rounds on a copy of the input, folds the input back in and writes the words out.
   @Override protected final void getUrl(int[] input, int[] output) {
      int[] working = new int[16];

      // Works on a copy, so input stays intact for the fold-back below.
      for(int index = 15; index >= 0; index--) {
         working[index] = input[index];
      }

      int step = getUrl + 17;
      getMethod = step % 128;
      int parity = step % 2;

      // round goes 14, 12, ..., 2, which makes seven passes. Each pass has one layer over the
      // disjoint groups 0–3, 4–7, 8–11 and 12–15, then a layer over groups that take one word from
      // each of those, for 56 quarter rounds in all.
      for(int round = 14; round > 0; round -= 2) {
         int roundStep = getUrl + 101;
         getMethod = roundStep % 128;
         int roundParity = roundStep % 2;
         this.AGRequest(working, 3, 2, 0, 1);
         this.AGRequest(working, 7, 4, 6, 5);
         this.AGRequest(working, 9, 8, 11, 10);
         this.AGRequest(working, 15, 13, 12, 14);
         this.AGRequest(working, 3, 7, 9, 15);
         this.AGRequest(working, 2, 4, 8, 13);
         this.AGRequest(working, 0, 6, 11, 12);
         this.AGRequest(working, 1, 5, 10, 14);
      }

      int next = getMethod + 69;
      getUrl = next % 128;
      int nextParity = next % 2;

      for(int index = 15; index >= 0; index--) {
         int addStep = getMethod + 39;
         getUrl = addStep % 128;
         if (addStep % 2 == 0) {
            working[index] += input[index];
         } else {
            working[index] -= input[index];
         }
      }

      for(int index = 15; index >= 0; index--) {
         int writeStep = getUrl + 79;
         getMethod = writeStep % 128;
         int offset;
         if (writeStep % 2 == 0) {
            offset = 2 >>> index;
         } else {
            offset = index * 4;
         }

         // In the odd-step branch, word index lands at byte offset index * 4, so word 15 goes to
         // 60 and the sixteen words span 64 bytes.
         getBody(output, offset, working[index]);
      }
   }

   @Override protected final int[] getBody(byte[] key) {
      int step = getMethod + 23;
      getUrl = step % 128;
      int parity = step % 2;
      // Constants sit at indexes 0, 3, 4, 6, 11, 12, 13 and 14. Key values from offsets 0, 4, 8
      // and 12 go to indexes 1, 7, 9 and 15, and those from 16, 20, 24 and 28 go to 2, 10, 5 and
      // 8.
      int[] state = new int[]{-1076250137, getMethod(key, 0), getMethod(key, 16), -2103817776, 689986455, getMethod(key, 24), -130502824, getMethod(key, 4), getMethod(key, 28), getMethod(key, 8), getMethod(key, 20), 352784487, -1320011084, -1247062252, -598473541, getMethod(key, 12)};
      int next = getUrl + 85;
      getMethod = next % 128;
      if (next % 2 == 0) {
         int trap = 27 / 0;
      }

      return state;
   }

   @Override protected final void getMethod(int[] state) {
      int counter = getMethod;
      int step = counter + 91;
      getUrl = step % 128;
      if (step % 2 != 0) {
         state[5] %= 102;
      } else {
         state[4] += 74;
      }

      counter += 25;
      getUrl = counter % 128;
      int parity = counter % 2;
   }
}
