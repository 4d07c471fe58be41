// Stand-in for Minecraft's PacketByteBuf.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_2540 {
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) { this.buf = buf; }

    public ByteBuf writeInt(int value) { return buf.writeInt(value); }

    public ByteBuf writeFloat(float value) { return buf.writeFloat(value); }

    public int readInt() { return buf.readInt(); }

    public float readFloat() { return buf.readFloat(); }

    public class_2540 copy() { return new class_2540(buf.copy()); }
}
