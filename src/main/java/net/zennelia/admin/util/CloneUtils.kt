/*
 * Deep-copies a Serializable object by writing it to an in-memory byte stream and reading it back.
 * The copy then shares no mutable state with the original. Any failure is printed and yields null.
 */
package net.zennelia.admin.util

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

class CloneUtils {

    companion object {
        //提供泛型的写法，保证clone后的对象类型不变
        @JvmStatic
        fun <T : Serializable> clone(obj: T): T? {
            var cloneObj: T? = null
            try {
                //序列化
                val out = ByteArrayOutputStream()
                val obs = ObjectOutputStream(out)
                obs.writeObject(obj)
                obs.close()

                //反序列化
                val ios = ByteArrayInputStream(out.toByteArray())
                val ois = ObjectInputStream(ios)
                // The cast is unchecked, but readObject rebuilds the same class that was written,
                // so it holds for T.
                cloneObj = ois.readObject() as T
                ois.close()

            } catch (e: Exception) {
                e.printStackTrace()
            }

            return cloneObj
        }
    }
}
