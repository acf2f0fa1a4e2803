package app.party;

import reflection.GenericType;

/**
 * Its captured type is passed to the converter as the target type for reading and writing.
 */
public final class ModeTypeToken extends GenericType {}
