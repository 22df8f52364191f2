package es.elnefen.view.customTextView.statics;

/**
 * Each string declares its own font faces, so either one works alone. Any font file missing from
 * the assets folder makes the renderer fall back to a default font. Font family names in the id
 * rules must match the declared names exactly.
 */
public class ConstantsTextHtml {
    //constante que contendra el formato de css a aplicar al texto a mostrar
    public static final String WEB_STYLE = "<style type=\"text/css\"> body {margin: 10px;} img {width: 100%; margin: auto;} " +
            "iframe {width: 100%; margin: auto;} figure {width: 100%; margin: auto;} a {color: #000000; font-weight: bold;} @font-face {font-family: 'FjallaOne-Regular'; " +
            "src: url('file:///android_asset/fonts/FjallaOne-Regular.otf');} @font-face {font-family: 'HelveticaNeueLTStd-Bd'; src: url('file:///android_asset/fonts/HelveticaNeueLTStd-Bd.otf');} " +
            "@font-face {font-family: 'HelveticaNeueLTStd-Roman'; src: url('file:///android_asset/fonts/HelveticaNeueLTStd-Roman.otf');} " +
            "#imagen {padding: 10px;} #title {font-family: \"FjallaOne-Regular\"; font-size: 22px; color: #000000;} " +
            "#entradilla {font-family: \"HelveticaNeueLTStd-Bd\"; font-size: 18px; color: #000000;} #texto {font-family: \"HelveticaNeueLTStd-Roman\"; font-size: 18px; color: #000000;} </style>";

    //constante que contendra el formato de css a aplicar al texto con fondo oscuro
    public static final String IMG_STYLE = "<style type=\"text/css\"> body {margin-left: 10px; margin-right: 10px; margin-bottom: 10px; margin-top: -15px;} " +
            "a {color: #FFFFFF; font-weight: bold;} h1,h2,h3,h4,h5,h6 {font-family: \"FjallaOne-Regular\"; " +
            "font-size: 22px; color: #FFFFFF;} @font-face {font-family: 'FjallaOne-Regular'; src: " +
            "url('file:///android_asset/fonts/FjallaOne-Regular.otf');} " +
            "@font-face {font-family: 'HelveticaNeueLTStd-Bd'; src: url('file:///android_asset/fonts/HelveticaNeueLTStd-Bd.otf');} " +
            "@font-face {font-family: 'HelveticaNeueLTStd-Roman'; src: url('file:///android_asset/fonts/HelveticaNeueLTStd-Roman.otf');} "+
                    "#texto {font-family: \"HelveticaNeueLTStd-Roman\"; font-size: 18px; color: #FFFFFF;} </style>";

}
