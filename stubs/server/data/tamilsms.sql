CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE tamilsms (ID INTEGER PRIMARY KEY, CATEGORY TEXT, SUB_CATEGORY TEXT, TYPE TEXT, TEXT TEXT);
INSERT INTO tamilsms (CATEGORY, SUB_CATEGORY, TYPE, TEXT) VALUES
 ('TODAY THOUGHTS', 'இன்றைய சிந்தனை', 'txt', 'உழைப்பே உயர்வு தரும்.'),
 ('TODAY THOUGHTS', 'இன்றைய சிந்தனை', 'txt', 'கற்றது கைமண் அளவு கல்லாதது உலகளவு.'),
 ('GREETINGS', 'காலை வணக்கம்', 'txt', 'இனிய காலை வணக்கம்! இன்றைய நாள் இனிதாக அமையட்டும்.'),
 ('GREETINGS', 'காலை வணக்கம்', 'img', 'gm1.png'),
 ('GREETINGS', 'இரவு வணக்கம்', 'txt', 'இனிய இரவு வணக்கம்! நிம்மதியான உறக்கம் வரட்டும்.'),
 ('WISHES', 'பிறந்தநாள் வாழ்த்து', 'txt', 'இனிய பிறந்தநாள் வாழ்த்துக்கள்! எல்லா வளமும் பெற்று நீடூழி வாழ்க.'),
 ('WISHES', 'பிறந்தநாள் வாழ்த்து', 'img', 'bday1.png'),
 ('WISHES', 'திருமண வாழ்த்து', 'txt', 'இனிய திருமண வாழ்த்துக்கள்! இல்லறம் இனிதே சிறக்கட்டும்.'),
 ('LOVE', 'காதல் கவிதை', 'txt', 'உன் புன்னகை என் காலை; உன் குரல் என் இசை; உன் நினைவு என் உலகம். நீ இல்லாத நாள் எனக்கு நாளே அல்ல.'),
 ('HEALTH TIPS', 'உணவு', 'txt', 'காலை உணவைத் தவிர்க்காதீர்கள். நாளின் ஆற்றல் அதில்தான் தொடங்குகிறது.'),
 ('WHATSAPP', 'வாட்ஸ்அப் கலக்கல் ', 'txt', 'சிரிப்பு ஒரு மருந்து; தினமும் ஒரு வேளை எடுத்துக்கொள்ளுங்கள்!'),
 ('WHATSAPP', 'வாட்ஸ்அப் கலக்கல் ', 'img', 'wa1.png');
