// Stand-in for DataFixerUpper's Type: a data-fixer schema type (carries no data in the stand-in).
package com.mojang.datafixers.types;

public abstract class Type<A> {}
