/*
 * Stand-in for the outside native library NativeTest that ActivityMobileKWAM loads in its static
 * block. The app calls nothing in it, so it is empty; the build compiles it into libNativeTest.so.
 */
