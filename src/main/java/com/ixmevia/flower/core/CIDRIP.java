/*
 * Holds an IPv4 address with a prefix length. It can be built from a dotted netmask or a prefix
 * length, print itself as "a.b.c.d/len", and clear the host bits with normalise().
 */
package com.ixmevia.flower.core;

import java.util.Locale;

class CIDRIP {
    int len;
    String mIp;

    public CIDRIP(String ip, String mask) {
        mIp = ip;

        long netmask = getInt(mask) + (1L << 32);
        int lenZeros = 0;

        while ((netmask & 0x1) == 0) {
            lenZeros++;
            netmask = netmask >> 1;
        }

        if (netmask != (0x1ffffffffL >> lenZeros)) {
            len = 32;   // Invalid netmask, only bits at the end
        } else {
            len = 32 - lenZeros;
        }
    }

    public CIDRIP(String address, int prefix_length) {
        len = prefix_length;
        mIp = address;
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "%s/%d", mIp, len);
    }

    public boolean normalise() {
        long ip = getInt(mIp);
        long newip = ip & (0xffffffffL << (32 - len));

        if (newip != ip) {
            mIp = String.format("%d.%d.%d.%d",
                    (newip & 0xff000000) >> 24,
                    (newip & 0xff0000) >> 16,
                    (newip & 0xff00) >> 8,
                    newip & 0xff);
            return true;
        } else
            return false;
    }

    static long getInt(String ipaddr) {
        // The address must have four dot-separated decimal parts. Fewer throws
        // ArrayIndexOutOfBoundsException and non-numeric text throws NumberFormatException.
        String[] ipt = ipaddr.split("\\.");

        long ip = 0;

        // The first octet is parsed as a long so shifting it by 24 cannot spill into the int sign
        // bit. The other octets stay below 2^24 as ints.
        ip += Long.parseLong(ipt[0]) << 24;
        ip += Integer.parseInt(ipt[1]) << 16;
        ip += Integer.parseInt(ipt[2]) << 8;
        ip += Integer.parseInt(ipt[3]);

        return ip;
    }

    public long getInt() {
        return getInt(mIp);
    }
}
