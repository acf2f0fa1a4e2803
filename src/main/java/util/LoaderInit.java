package util;

public abstract class LoaderInit {

  /**
   * Always 0; as a blank final it is assigned in the static block.
   */
  public static final int DEFAULT;

  // Assigned on class initialization, which also touches the class loader.
  static {
    DEFAULT = 0;
    LoaderInit.class.getClassLoader();
  }
}
