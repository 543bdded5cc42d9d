// Stand-in for DataFixerUpper's com.mojang.datafixers.types.Type: the host fixes no data.
package com.mojang.datafixers.types;

public interface Type<A> {}
