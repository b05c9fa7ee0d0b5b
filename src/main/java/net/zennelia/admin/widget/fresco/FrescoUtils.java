/*
 * Sets up and manages the Fresco image pipeline. initFresco builds an OkHttp client whose TLS
 * sockets are limited to TLSv1.2, and hands it to Fresco with downsampling, RGB_565 bitmaps and a
 * memory cache parameter supplier. The static helpers all act on the global pipeline that
 * Fresco.initialize creates, so initFresco has to run before any of them. Cache lookups and writes
 * all derive their keys through DefaultCacheKeyFactory from an ImageRequest built for the URL.
 * That is why a file written by setCachedImageOnDisk is found by isImageDownloaded and
 * getCachedImageOnDisk for the same URL.
 */
package net.zennelia.admin.widget.fresco;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.WriterCallbacks;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.DecimalFormat;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class FrescoUtils {

    private final static int Fresco_Max_Memory = 50 * 1024 * 1024;

    public static void initFresco(Context context){
        // Tls12SocketFactory is an inner, non-static class, so building the client needs a
        // FrescoUtils instance to create it from.
        FrescoUtils config = new FrescoUtils();
        OkHttpClient okHttpClient = config.getUnsafeOkHttpClient();
        // RGB_565 stores each pixel in 2 bytes instead of the 4 of ARGB_8888 and keeps no alpha,
        // halving decoded bitmap memory; downsampling lets the pipeline decode large images at a
        // reduced size.
        ImagePipelineConfig imagePipelineConfig = OkHttpImagePipelineConfigFactory.newBuilder(context,okHttpClient)
                .setDownsampleEnabled(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setBitmapMemoryCacheParamsSupplier(new LimitBitmapMemoryCacheParamsSupplier(
                        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)
                ))
                .build();
        Fresco.initialize(context, imagePipelineConfig);
    }


    public static void clearMemoryCache(){
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    public static void clearDiskCache(){
        Fresco.getImagePipeline().clearDiskCaches();
    }

    public static String getDiskCacheSize(){
        // Only the main disk cache is measured; the small-image cache that setCachedImageOnDisk
        // also writes to is not counted.
        long size = Fresco.getImagePipelineFactory().getMainFileCache().getSize();
        return FrescoUtils.transformFileSize( size);
    }

    /**
     * Picks the largest 1024-based unit not above the size and prints two decimals, e.g. 1536
     * gives 1536 / 1024 = "1.50K", 500 gives "500.00B" and 3 * 1024 * 1024 gives "3.00M"; the
     * decimal separator follows the default locale.
     */
    public static String transformFileSize(long size) {
        final double KB = 1024;
        final double MB = 1024 * 1024;
        final double GB = 1024 * 1024 * 1024;
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < KB) {
            return df.format((double) size) + "B";
        } else if (size < MB) {
            return df.format(size / KB) + "K";
        } else if (size < GB) {
            return df.format(size / MB) + "M";
        } else {
            return df.format(size / GB) + "G";
        }
    }

    /**
     * 清除所有图片的内存和文件缓存
     */
    public static void clearCache(){
        Fresco.getImagePipeline().clearCaches();
    }

    /**
     * 根据url删除该图片内存和文件缓存
     */
    public static void clearCacheByUrl( @NonNull String url){

        Uri uri = Uri.parse(url);

        Fresco.getImagePipeline().evictFromCache(uri);
    }
    /**
     *缓存中是否存在该图片
     */
  public static boolean isImageDownloaded(String url) {
      if (url == null || url.length() ==0) {
        return false;
      }
      boolean result = false;
      // The key is built the same way setCachedImageOnDisk builds its keys, with a null caller
      // context; only the two disk caches are checked, so an image held only in memory gives
      // false.
      CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
              .getEncodedCacheKey(ImageRequest.fromUri(url), null);

      if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)
              || ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
          result = true;
      }
      return result;
  }



   /**
     *从本地缓存查找图片文件
     */
  public static File getCachedImageOnDisk(String url) {
      File localFile = null;
      if (url != null) {
          DefaultCacheKeyFactory cacheKeyFactory = DefaultCacheKeyFactory.getInstance();
          CacheKey cacheKey = cacheKeyFactory.getEncodedCacheKey(ImageRequest.fromUri(url),null);
          // The main cache is tried first, so when both caches hold the URL the main cache's file
          // is returned; null means url was null or neither cache has the key.
          if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
              BinaryResource resource  = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
              // The cast relies on the disk cache handing back file-backed resources.
              localFile = ((FileBinaryResource) resource).getFile();
          } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
              BinaryResource resource = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey);
              localFile = ((FileBinaryResource) resource).getFile();
          }
      }
      return localFile;
  }



    /**
     * 设置缓存中图片，用来加载，指定了本地缓存文件和对应的远程图片地址， 这里是把本地文件替换指定的远程图片地址的缓存
     * 原图地址写入主磁盘缓存，缩略图地址写入小图磁盘缓存
     *
     * @param originUrl   原图的地址
     * @param thumbnailUrl 中等大小的缩略图
     * @param avatorFile   本地文件
     */
  public static void setCachedImageOnDisk(String originUrl, String thumbnailUrl, File avatorFile) {
      // Returns early only when both URLs are empty or there is no file. Otherwise the same file
      // is written under each key whose URL is not empty.
      if ((TextUtils.isEmpty(originUrl) && TextUtils.isEmpty(thumbnailUrl)) || avatorFile == null) {
          return;
      }

      // A key stays null for an empty URL, so the insert into that cache is skipped below.
      final DefaultCacheKeyFactory mCacheKeyFactory = DefaultCacheKeyFactory.getInstance();
      CacheKey originKey = TextUtils.isEmpty(originUrl) ? null : mCacheKeyFactory.getEncodedCacheKey(ImageRequest.fromUri(originUrl), null);
      CacheKey thumbnailKey = TextUtils.isEmpty(thumbnailUrl) ? null : mCacheKeyFactory.getEncodedCacheKey(ImageRequest.fromUri(thumbnailUrl), null);

      FileInputStream inputStream = null;
      FileInputStream thumbnailStream = null;
      try {
          if (originKey != null) {
              inputStream = new FileInputStream(avatorFile);
              // insert copies the stream through the writer callback into the main disk cache
              // under the original-image key.
              Fresco.getImagePipelineFactory().getMainFileCache().insert(originKey, WriterCallbacks.from(inputStream));
          }
          // the first stream is consumed, so the second cache needs its own
          if (thumbnailKey != null) {
              thumbnailStream = new FileInputStream(avatorFile);
              Fresco.getImagePipelineFactory().getSmallImageFileCache().insert(thumbnailKey, WriterCallbacks.from(thumbnailStream));
          }
      } catch (IOException e) {
          // A missing file or failed write is only printed and the method returns normally; if the
          // first insert throws, the thumbnail insert is skipped.
          e.printStackTrace();
      } finally {
          // Both streams are closed here whether or not the inserts succeeded, each in its own
          // try, so one failed close does not stop the other.
          if (null != inputStream) {
              try {
                  inputStream.close();
              } catch (IOException e) {
                  e.printStackTrace();
              }
          }
          if (null != thumbnailStream) {
              try {
                  thumbnailStream.close();
              } catch (IOException e) {
                  e.printStackTrace();
              }
          }
      }
  }
    /**
     * Builds the client on the default trust store (a null KeyStore makes TrustManagerFactory use
     * the system one) and wraps the TLS socket factory in Tls12SocketFactory; OkHttp is also given
     * the X509TrustManager itself. The first trust manager of the default algorithm is taken to be
     * an X509TrustManager.
     */
    public OkHttpClient getUnsafeOkHttpClient() {
        try {
            // Use the platform's default certificate validation
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = new Tls12SocketFactory(sslContext.getSocketFactory());
            OkHttpClient.Builder builder  = new OkHttpClient().newBuilder();
            builder.sslSocketFactory(sslSocketFactory,trustManager);
            return builder.build();
        } catch (Exception e) {
            // Any setup failure becomes unchecked, so initFresco throws instead of continuing
            // without a client.
            throw new RuntimeException(e);
        }
    }


    /**
     * Wraps another SSLSocketFactory and hands back its sockets with only TLSv1.2 enabled; the
     * cipher suite lists pass through unchanged.
     */
    public class Tls12SocketFactory extends SSLSocketFactory {

        private final String TLS_SUPPORT_VERSION[] = {"TLSv1.2"};

        final SSLSocketFactory delegate;

        public Tls12SocketFactory(SSLSocketFactory base) {
            this.delegate = base;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return patch(delegate.createSocket(s, host, port, autoClose));
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
            return patch(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
            return patch(delegate.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return patch(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return patch(delegate.createSocket(address, port, localAddress, localPort));
        }

        private Socket patch(Socket s) {
            // Plain sockets pass through untouched, while TLS sockets get their enabled protocols
            // replaced, so neither older versions nor TLSv1.3 are offered in the handshake.
            if (s instanceof SSLSocket) {
                ((SSLSocket) s).setEnabledProtocols(TLS_SUPPORT_VERSION);
            }
            return s;
        }

    }
}
