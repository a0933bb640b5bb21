// Stand-in for the ponderingpanda protobuf runtime (not served by any registry): a message that writes
// and reads its own fields.
package com.ponderingpanda.protobuf;

import java.io.IOException;

public interface Message {
	void serialize(CodedOutputStream out) throws IOException;

	void deserialize(CodedInputStream in) throws IOException;
}
